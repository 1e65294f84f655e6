/*
 * Reply carrying the application created by a booking: status, message, and resultMap.applyInfo
 * with its number and expected type. Each level can be null, so callers reach applyNo only after
 * checking resultMap and applyInfo.
 */
package com.jalrevia.jiuxinyun.Beans;

public class SuccessfulAppointementBean {
    private String status;
    private String message;
    private ResultMapBean resultMap;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public static class ResultMapBean {
        private ApplyInfoBean applyInfo;

        public ApplyInfoBean getApplyInfo() {
            return applyInfo;
        }

        /**
         * Both values are kept as text, unparsed.
         */
        public static class ApplyInfoBean {
            private String applyNo;
            private String expectType;

            public String getApplyNo() {
                return applyNo;
            }

            public String getExpectType() {
                return expectType;
            }
        }
    }
}
