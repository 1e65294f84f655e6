/*
 * Wraps a list of accepted consultation rows; the row type subclasses ConsultationBean's row
 * without adding members.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

public class MyAcceptListBean {
    private ResultMapBean resultMap;

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public static class ResultMapBean {
        private List<ApplyInfoListBean> applyInfoList;

        /**
         * Returns the stored list itself, null when unset, so edits by callers change this bean.
         */
        public List<ApplyInfoListBean> getApplyInfoList() {
            return applyInfoList;
        }

        /** A consultation row, as the other consultation lists have it. */
        public static class ApplyInfoListBean extends ConsultationBean.ResultMapBean.ApplyInfoListBean {
        }
    }
}
