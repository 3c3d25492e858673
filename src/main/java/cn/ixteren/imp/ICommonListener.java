/*
 * Single result sink for service requests: one Object on success or an Exception on failure.
 */
package cn.ixteren.imp;

/**
 * 服务请求的结果，在主线程回调
 */
public interface ICommonListener {
    void onSuccess(Object obj);

    void onError(Exception e);
}
