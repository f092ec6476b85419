package com.dorsanix.android.broker.component.http.been;

/**
 * Envelope of a broker server answer: opFlag says the request was handled, serviceResult says
 * whether the service succeeded and carries its data or error.
 */
public class ResponseBean<T> {
    private boolean opFlag;
    private String errorMsg;
    private ServiceResult<T> serviceResult;

    public boolean isOpFlag() {
        return opFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ServiceResult<T> getServiceResult() {
        return serviceResult;
    }

    @Override
    public String toString() {
        return "ResponseBean{opFlag=" + opFlag + ", errorMsg=" + errorMsg + ", serviceResult=" + serviceResult + "}";
    }

    public static class ServiceResult<T> {
        private boolean success;
        private String errorCode;
        private String errorMsg;

        public boolean isSuccess() {
            return success;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        @Override
        public String toString() {
            return "ServiceResult{success=" + success + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
        }
    }
}
