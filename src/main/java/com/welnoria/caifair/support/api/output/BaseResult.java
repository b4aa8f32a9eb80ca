/*
 * Response envelope adding state, secretKey and a typed data payload to Result.
 */
package com.welnoria.caifair.support.api.output;

public class BaseResult<T> extends Result {
    public String state = "";
    public String secretKey = "";
    public T data;

}
