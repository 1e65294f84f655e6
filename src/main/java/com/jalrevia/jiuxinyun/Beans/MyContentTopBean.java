/*
 * Nests a mutable text-and-img pair in an otherwise empty outer class.
 */
package com.jalrevia.jiuxinyun.Beans;

public class MyContentTopBean {

    public static class TopContentBean {
        private String homeContentText;
        /**
         * Boxed Integer, so it may be null, and unboxing it to int would then throw
         * NullPointerException.
         */
        private Integer img;

        public String getHomeContentText() {
            return homeContentText;
        }

        public void setHomeContentText(String homeContentText) {
            this.homeContentText = homeContentText;
        }

        public Integer getImg() {
            return img;
        }

        public void setImg(Integer img) {
            this.img = img;
        }
    }
}
