package com.daltavia.model;

/**
 * Prices and switches the server hands out; stored as JSON under the "configuration" pref key.
 */
public class Configuration {
    public int video_need_rose;
    public int remove_sweetheart_rose_count;
    public int video_biunique_prices;
    public int free_chat_rose;

    public int getVideoNeedRose() {
        return video_need_rose;
    }

    public int getRemoveSweetheartRoseCount() {
        return remove_sweetheart_rose_count;
    }

    public int getVideoBiuniquePrices() {
        return video_biunique_prices;
    }
}
