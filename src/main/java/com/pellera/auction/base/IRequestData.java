/*
 * Callback for a request of type T: success with the result, failure with a message, or a server
 * error.
 */
package com.pellera.auction.base;

public interface IRequestData <T> {

    void requestDataFail(String message);

    void requestDataSuccess(T t);

    void requestServerDataError();
}
