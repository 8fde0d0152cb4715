package com.sellano.daoju.manager;

import com.sellano.daoju.module.Daoju;

import java.util.List;

/**
 * <p>Description:道具商店服务接口,负责道具商店相关业务</p>
 */
public interface DaojuShopService {
	/**
	 * 获取商品列表
	 * @param orderType 排序类型
	 * @param pageNo 查询页
	 * @param pageSize 页大小
	 * @return List<Daoju>
	 */
	public List<Daoju> getListByType(int orderType,int pageNo,int pageSize);
	
	/**
	 * 购买一种道具
	 * @param userId 用户id
	 * @param daojuId 道具id
	 * @param count 购买数量
	 * @return boolean
	 */
	public boolean buyDaoju(int userId,int daojuId, int count);
	
	/**
	 * 获取商品总量
	 * @param orderType 排序类型
	 * @return int
	 */
	public int getCountByType(int orderType);
	
	/**
	 * 获取道具的售价
	 * @param daojuId 道具id
	 * @return int
	 */
	public int getPrice(int daojuId);

	
}
