package com.daltavia.model;

/**
 * The withdrawal instructions page (HTML).
 */
public class CashInstruction {
    public String content;
}
