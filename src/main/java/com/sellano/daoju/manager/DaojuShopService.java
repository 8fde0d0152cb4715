package com.sellano.daoju.manager;

import com.sellano.daoju.module.Daoju;

import java.util.List;

/**
 * <p>Description:道具商店服务接口,负责道具商店相关业务</p>
 */
public interface DaojuShopService {
	/**
	 * 获取某一类的商品列表
	 * @param type 道具类型
	 * @param offset 起始记录，从0开始
	 * @param limit 记录数
	 * @return List<Daoju>
	 */
	public List<Daoju> getListByType(int type,int offset,int limit);
	
	/**
	 * 购买一种道具
	 * @param userId 用户id
	 * @param daojuId 道具id
	 * @param count 购买数量
	 * @return boolean
	 */
	public boolean buyDaoju(int userId,int daojuId, int count);
	
	/**
	 * 获取某一类的商品总量
	 * @param type 道具类型
	 * @return int
	 */
	public int getCountByType(int type);
	
	/**
	 * 获取道具的售价
	 * @param daojuId 道具id
	 * @return int
	 */
	public int getPrice(int daojuId);

	
}
