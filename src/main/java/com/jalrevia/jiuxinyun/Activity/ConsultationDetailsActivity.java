package com.jalrevia.jiuxinyun.Activity;

/**
 * 会诊详情：会诊列表的详情，与我的会诊记录的详情（MyDetailsActivity）相同，按 numberId 查询
 */
public class ConsultationDetailsActivity extends MyDetailsActivity {
}
