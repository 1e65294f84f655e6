package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

public class UserConsultationHospitalListBean {
    private String status;
    private String message;
    private ResultMapBean resultMap;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    public static class ResultMapBean {
        private List<HospitalListBean> hospitalList;

        public List<HospitalListBean> getHospitalList() {
            return hospitalList;
        }

        public void setHospitalList(List<HospitalListBean> hospitalList) {
            this.hospitalList = hospitalList;
        }

        public static class HospitalListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
