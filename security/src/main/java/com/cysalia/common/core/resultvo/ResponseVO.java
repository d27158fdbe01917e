/*
 * Uniform JSON answer: code and message come from a ResponseEnum and data carries any payload,
 * null with the one-argument factory; Lombok's @Data supplies the accessors fastjson serializes.
 */
package com.cysalia.common.core.resultvo;

import lombok.Data;

/**
 * 统一返回结果
 */
@Data
public class ResponseVO {
    private int code;
    private String message;
    private Object data;

    public static ResponseVO enumMessage(ResponseEnum responseEnum) {
        return enumMessage(responseEnum, null);
    }

    public static ResponseVO enumMessage(ResponseEnum responseEnum, Object data) {
        ResponseVO vo = new ResponseVO();
        vo.setCode(responseEnum.getCode());
        vo.setMessage(responseEnum.getMessage());
        vo.setData(data);
        return vo;
    }
}
