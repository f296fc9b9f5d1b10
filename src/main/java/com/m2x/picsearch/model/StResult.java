package com.m2x.picsearch.model;

public class StResult<T> {

    // 是否成功
    public boolean success;

    // 错误码
    public int code;

    // 提示消息
    public String message;

    // 携带数据
    public T data;

    /**
     * 标记失败
     *
     * @param code    错误码
     * @param message 提示消息
     * @return 执行结果
     */
    public StResult<T> fail(int code, String message) {
        this.success = false;
        this.code = code;
        this.message = message;
        return this;
    }

    /**
     * 标记成功
     *
     * @param message 提示消息
     * @return 执行结果
     */
    public StResult<T> succeed(T data, String message) {
        this.success = true;
        this.code = 0;
        this.message = message;
        this.data = data;
        return this;
    }
}
