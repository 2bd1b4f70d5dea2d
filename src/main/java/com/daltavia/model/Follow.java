package com.daltavia.model;

import com.orm.SugarRecord;

/**
 * A follow of another member; kept locally once the server accepted it.
 */
public class Follow extends SugarRecord {
    public String member_id;
    public String target_id;
    public String created_at;

    public void doSave() {
        save();
    }
}
