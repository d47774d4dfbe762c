/*
 * Builds a supply request for one ad slot from the values given to the setters, the app
 * description and the stored device token. It posts the request as protobuf bytes and turns the
 * reply into one Listener call. The setters only store fields, so they must all be called before
 * setListener, which is what sends the request. Setter calls made afterwards do not change a
 * request already sent.
 */
package com.teltenor.dam.core.ad;

import com.teltenor.dam.cache.DamAppHolder;
import com.teltenor.dam.cache.TokenManager;
import com.teltenor.dam.http.ApiEndpoints;
import com.teltenor.dam.http.HttpManager;
import com.teltenor.dam.util.AppContext;
import com.teltenor.dam.util.Logger;
import com.teltenor.models.rest.DamModels;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * 向广告平台请求广告位的广告
 */
public class AdLoader {
    private int type;
    private String slot;
    private int count;
    private int width, height, offset;

    /**
     * errno 1：成功，ads 为 List&lt;Adobj&gt;；errno 2：失败，ads 为 null。apiCode 为 HTTP 状态码
     */
    public interface Listener {
        void onResult(int errno, Object ads, int apiCode);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSize(int width, int height, int offset) {
        this.width = width;
        this.height = height;
        this.offset = offset;
    }

    /**
     * 设置监听即发出请求，结果在主线程回调
     */
    public void setListener(final Listener listener) {
        // Int fields that were never set go out as 0; pversion is a fixed protocol version string.
        DamModels.SupplyRequest request = DamModels.SupplyRequest.newBuilder()
                .setPversion("1.7")
                .setApp(DamAppHolder.buildDamApp(AppContext.appContext))
                .setDamid(TokenManager.getToken().getDamidFromAddamToken())
                .setToken(TokenManager.getToken().getTokenidFromAddamToken())
                .setType(type)
                .setSlotid(slot)
                .setCount(count)
                .setWidth(width)
                .setHeight(height)
                .setOffset(offset)
                .build();
        HttpManager.getInstance().post(ApiEndpoints.getSupplyUrl(), request.toByteArray(), new HttpManager.ResponseCallback() {
            @Override
            public void onComplete(HttpManager.RequestTask task) {
                // Two paths lead to errno 2: a task that did not succeed, or a body that does not
                // parse as a SupplyResponse. In both cases statusCode is still passed on, so a bad
                // body on an answered request reports errno 2 along with the server's status.
                if (task.success) {
                    try {
                        listener.onResult(1, DamModels.SupplyResponse.parseFrom(task.responseBody).getAdsList(), task.statusCode);
                        // Returning here skips the failure call below, so the listener is called
                        // exactly once.
                        return;
                    } catch (InvalidProtocolBufferException e) {
                        Logger.error("Bad supply response " + e);
                    }
                }
                listener.onResult(2, null, task.statusCode);
            }
        });
    }
}
