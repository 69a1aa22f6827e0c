/*
 * Plain, non-serializable holder for an int consumeType and two strings, consumeName and
 * consumeNameDesc.
 */
package com.selmedex.entity;

public class ConsumeFilter {
    /**
     * consumeType defaults to 0 if never set, so 0 cannot be told apart from an unset filter
     * value.
     */
    private int consumeType;
    private String consumeNameDesc;
    private String consumeName;

    public int getConsumeType() {
        return consumeType;
    }

    public String getConsumeNameDesc() {
        return consumeNameDesc;
    }

    public String getConsumeName() {
        return consumeName;
    }

    public void setConsumeType(int consumeType) {
        this.consumeType = consumeType;
    }

    public void setConsumeNameDesc(String consumeNameDesc) {
        this.consumeNameDesc = consumeNameDesc;
    }

    public void setConsumeName(String consumeName) {
        this.consumeName = consumeName;
    }
}
