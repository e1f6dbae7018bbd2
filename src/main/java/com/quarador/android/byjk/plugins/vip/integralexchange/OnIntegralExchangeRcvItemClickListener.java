package com.quarador.android.byjk.plugins.vip.integralexchange;

/**
 *  积分兑换recyclerView item点击监听
 */
public interface OnIntegralExchangeRcvItemClickListener {

    /**
     *
     * @param position  点击位置
     * @param material  物品名称
     * @param scores    物品对应扣除积分
     * @param productsurplus  产品剩余量
     * @param itemname   对应内购的skuid
     * @param pricesurplus 平台运营商
     * @param days     长期vip天数
     */
    public abstract void onClick(int position, String itemname, String pricesurplus, String scores, String material, String productsurplus, String days, int points_nid);
}
