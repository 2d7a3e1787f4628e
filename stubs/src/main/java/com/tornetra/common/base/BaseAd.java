package com.tornetra.common.base;

import android.content.Context;

import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdNativeInfo;

/**
 * Host stand-in (com.tornetra.common): what every executor base shares. It keeps what an executor
 * stores and forwards each event to the one listener that the host sets.
 */
public abstract class BaseAd {

    /** The host's ear: the event's name and its value (natives, error code or native info, else null). */
    public interface Listener {
        void onEvent(String event, Object value);
    }

    public Listener listener;
    public String mediatorSourceName;
    public String mediatorSourceUnitId;
    public double ecpmPrice;
    private final Network network;

    protected BaseAd(Context context, Network network) {
        this.network = network;
    }

    public Network getNetwork() {
        return network;
    }

    public String getLogString() {
        return "codeSeatId=" + (network == null ? null : network.getCodeSeatId()) + " mediator=" + mediatorSourceName;
    }

    public void setMediatorInfo(String name, String unitId) {
        mediatorSourceName = name;
        mediatorSourceUnitId = unitId;
    }

    public void setEcpmPrice(double price) {
        ecpmPrice = price;
    }

    public void adLoaded() {
        emit("adLoaded", null);
    }

    public void adFailedToLoad(TAdErrorCode code) {
        emit("adFailedToLoad", code);
    }

    public void adImpression(TAdNativeInfo info) {
        emit("adImpression", info);
    }

    public void adClicked(TAdNativeInfo info) {
        emit("adClicked", info);
    }

    public void adClosed() {
        emit("adClosed", null);
    }

    public void onAdShowError(TAdErrorCode code) {
        emit("onAdShowError", code);
    }

    public void onReward() {
        emit("onReward", null);
    }

    public void onTimeReach() {
        emit("onTimeReach", null);
    }

    /** The host's base holds nothing to release; executors release their own SDK objects. */
    public void destroyAd() {
    }

    protected void emit(String event, Object value) {
        if (listener != null) {
            listener.onEvent(event, value);
        }
    }
}
