package com.jalrevia.jiuxinyun.Beans;

import java.io.Serializable;
import java.util.List;

public class PatientBean {
    private ResultMapBean resultMap;

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    public static class ResultMapBean {
        private List<PatinfoListBean> patinfoList;

        public List<PatinfoListBean> getPatinfoList() {
            return patinfoList;
        }

        public void setPatinfoList(List<PatinfoListBean> patinfoList) {
            this.patinfoList = patinfoList;
        }

        public static class PatinfoListBean implements Serializable {
            private String id;
            private String name;
            private String sex;
            private String age;
            private String idCode;
            private String mobile;
            private String headImage;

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

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getIdCode() {
                return idCode;
            }

            public void setIdCode(String idCode) {
                this.idCode = idCode;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }
        }
    }
}
