/*
 * Reply to a multi-image upload: status, message, and resultMap.imageUrl holding a list of URLs.
 * The list may be null or empty, so check both before indexing into it.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

public class UpLoadImgsBean {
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
        private List<String> imageUrl;

        public List<String> getImageUrl() {
            return imageUrl;
        }
    }
}
