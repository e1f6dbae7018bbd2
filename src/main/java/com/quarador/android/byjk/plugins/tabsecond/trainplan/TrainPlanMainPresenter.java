package com.quarador.android.byjk.plugins.tabsecond.trainplan;

/**
 * 培训计划
 */
public class TrainPlanMainPresenter{

}
