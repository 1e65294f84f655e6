/*
 * Collects string constants for the app's network calls: several base addresses, many relative
 * endpoint paths that are appended to a base, and one key string. Every member is static, and all
 * but GUIDE_KEY_GUIDE_PAGE are final, so any code that reads them sees the same fixed values.
 */
package com.netease.nim.uikit.business.session.activity;

public class ConstantStringConvenient {
    /**
     * The first three bases are plain-HTTP addresses with explicit ports; each ends in a slash, so
     * a relative path such as NESLIST can be appended directly.
     */
    public static final String LIZHI = "http://203.0.113.133:8020/";
    public static final String HONGJIAN = "http://203.0.113.63:8001/";
    public static final String HAIGE = "http://203.0.113.166:8001/";

    /**
     * These four names hold the same HTTPS base, so picking any of them gives identical requests,
     * but editing one leaves the other three unchanged.
     */
    public static final String LINCHUANG = "https://api.example/wsApi/";
    public static final String HAILIANG = "https://api.example/wsApi/";
    public static final String YANGGE = "https://api.example/wsApi/";
    public static final String ONLINE = "https://api.example/wsApi/";

    public static final String NESLIST = "oa/news/list";//新闻列表

    public static final String MESSAGETYPE = "oa/wsmessageType/list";//消息分类

    public static final String MESSAGELIST = "oa/wsmessage/typecount";//消息列表

    public static final String READMESSAGEOK = "oa/wsmessage/setRead";//将消息设为已读

    public static final String LOADIMGURL = "common/uploadImage";//图片上传

    public static final String SUBMITURL = "cons/applyInfo/save";//提交会诊

    /**
     * USERDOCTOR and USERPATIENT name HTML pages rather than API endpoints, and the doctor page
     * sits one folder deeper, under ClinicPortal.
     */
    public static final String USERDOCTOR = "ClinicPortal/HealthRecords/patient/patient.html";

    public static final String USERPATIENT = "HealthRecords/patient/patient.html";

    public static final String PATIENTSESSIONID = "/oa/patinfo/list";//获取患者sessionId

    public static final String PATIENTHEADIMAGEURL = "oa/patinfo/uploadHeadImage";//发送患者头像

    public static final String PATIENTIMAGEURL = "oa/patinfoPrescribe/uploadPrescribe";//发送患者图片

    public static final String SAFETYMONITORINGLIST = "oa/equipment/getByUserIdData";//安全检测列表

    public static final String YINGSHIYUNTOKEN = "oa/equipment/getYingshiToken";//萤石云token获取

    public static final String YINGSHIYUNLASTTIME = "oa/equipment/upEquipmentLastTime";//萤石云上传token到期时间

    public static final String USERJUR = "sys/appMenu/main";//用户权限列表

    public static final String INSPECTIONRECORDLIST = "oa/patrolrecords/list";//旧巡查记录列表

    /**
     * Not final, so unlike every other field here it can be reassigned at runtime; it holds a key
     * string rather than an endpoint path.
     */
    public static String GUIDE_KEY_GUIDE_PAGE = "guide_page_1.0";

    public static final String CONSULTATIONDETAILS = "cons/applyInfo/get";//会诊申请详情

    public static final String CONSULTATIONDEPARTMENTURL = "sys/section/list";//科室列表

    public static final String CONSULTATIONHOSPITALURL = "sys/hospital/list";//医院列表

    public static final String CONSULTATIONDOCTORURL = "sys/user/list";//医生列表

    public static final String CREATETEAMID = "cons/applyInfo/createTeam";//创建群id

    public static final String REMOVETEAMID = "cons/applyInfo/removeTeam";//解散群id

    public static final String TELECONSULTANTLIST = "cons/applyInfo/listToCons";//我的会诊申请列表

    public static final String REFUSALCONSULT = "cons/applyInfo/updateRejectState";//拒绝该次会诊

    public static final String DEVICESLIST = "review/list";//旧点检申请列表

    public static final String IMLOGINTOKEN = "sys/user/refreshToken";//刷新会诊页面登录状态

    public static final String LOGIN = "sys/user/checkLoginIn";//登录系统

    public static final String CREATEDEVICE = "review/save";//新点检保存点检列表

    public static final String DEVICEDETAILS = "review/toReview";//新点检点检项目

    public static final String DEVICELISTDETAILS = "review/detail";//旧点检点检列表详情

    public static final String UPDATEMESSAGE = "cons/applyInfo/update";//修改消息状态

    public static final String DEVICELIST = "equipment/equipmentInfo/getListInfo";//新点检列表

    public static final String DEVICERESTATE = "review/action";//点检结果提交

    public static final String FINISHSTATE = "cons/applyInfo/updateFinishState";//会诊完成

    public static final String REPORTQUERYSEARCH = "/img/browse/getExamInfo";//影像集成,查询

    public static final String REPORTQUERYHOSPITALLIST = "/img/browse/getHospitals";//影像集成,医院列表

    public static final String NEWINSPECTIONSAVE = "/oa/patrolrecords/save";//新保存巡查记录

}
