package com.daltavia.model;

/**
 * Reply of an action that returns no object: the server's note about what it did.
 */
public class ApiResult {
    public String message;
}
