package com.syledex.shuabei.controller;

import com.syledex.shuabei.net.ErrorMsg;

/**
 * A one-shot operation finished or failed.
 */
public interface OperationController {

    void onFinished();

    void onError(ErrorMsg errorMsg);
}
