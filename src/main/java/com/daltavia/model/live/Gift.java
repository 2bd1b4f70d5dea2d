package com.daltavia.model.live;

import java.io.Serializable;

/**
 * A gift that can be sent for roses.
 */
public class Gift implements Serializable {
    public String id;
    public String name;
    public int price;
    public String icon_url;
}
