/*
 * Wraps a list of equipment entries whose element type is DeviceDetailsBean's nested
 * EquipmentBean, so changes to that class reshape this list too.
 */
package com.jalrevia.jiuxinyun.Beans;

import java.util.List;

/**
 * 设备列表 equipment/equipmentInfo/getListInfo
 */
public class EquipmentListBean {
    private ResultMapBean resultMap;

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public static class ResultMapBean {
        private List<DeviceDetailsBean.ResultMapBean.EquipmentBean> equipmentList;

        public List<DeviceDetailsBean.ResultMapBean.EquipmentBean> getEquipmentList() {
            return equipmentList;
        }
    }
}
