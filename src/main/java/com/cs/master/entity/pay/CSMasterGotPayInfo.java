package com.cs.master.entity.pay;

/** The game server's answer to an order. */
public class CSMasterGotPayInfo {
    private String status;
    private String orderId;
    private String ext;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    /** The Huawei pay parameters, a JSON string that PayParamUtil reads. */
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
}
