package com.dorsanix.android.broker.component.event;

/**
 * Progress of the broker's first data load, posted on EventBus for the start screen.
 */
public class BrokerInitProgressEvent {
    private String consumePercent;
    private String appOffLineTime;
    private long csvCount;
    private String estimatedSynTime;

    public String getConsumePercent() {
        return consumePercent;
    }

    public String getAppOffLineTime() {
        return appOffLineTime;
    }

    public void setAppOffLineTime(String appOffLineTime) {
        this.appOffLineTime = appOffLineTime;
    }

    public long getCsvCount() {
        return csvCount;
    }

    public void setCsvCount(long csvCount) {
        this.csvCount = csvCount;
    }

    public String getEstimatedSynTime() {
        return estimatedSynTime;
    }

    public void setEstimatedSynTime(String estimatedSynTime) {
        this.estimatedSynTime = estimatedSynTime;
    }

    public BrokerInitProgressEvent(String consumePercent) {
        this.consumePercent = consumePercent;
    }
}
