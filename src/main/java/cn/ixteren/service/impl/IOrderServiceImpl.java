/*
 * Singleton for a singer's order requests. All three requests place the logged-in ssId into their
 * URL template. Accept and reject share operate and differ only in the template.
 */
package cn.ixteren.service.impl;

import cn.ixteren.domain.OrderDomain;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.util.RequestUtil;
import cn.ixteren.url.HttpURL;
import cn.ixteren.utils.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class IOrderServiceImpl {

    private static final IOrderServiceImpl instance = new IOrderServiceImpl();

    public static IOrderServiceImpl getInstance() {
        return instance;
    }

    /** 当前歌手的新订单 */
    public void requestOrderList(ICommonListener listener) {
        // Always asks for the first 50 orders, offset 0 and size 50.
        RequestUtil.post(String.format(HttpURL.myAcceptOrdersUrl, AppConfig.getLoginUserSsid(), 0, 50), null, OrderDomain.class, listener);
    }

    /** 接受订单，返回 1 为成功 */
    public void requestAcceptOrder(long orderId, ICommonListener listener) {
        operate(HttpURL.acceptOrderUrl, orderId, listener);
    }

    /** 拒绝订单，返回 1 为成功 */
    public void requestRejectOrder(long orderId, ICommonListener listener) {
        operate(HttpURL.refuseOrderUrl, orderId, listener);
    }

    private static void operate(String url, long orderId, ICommonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // orderId goes in the body while the ssId fills the template, and the reply is read as
        // OrderDomain.
        RequestUtil.post(String.format(url, AppConfig.getLoginUserSsid()), params, OrderDomain.class, listener);
    }
}
