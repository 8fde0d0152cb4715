package com.sellano.daoju.manager;

import com.sellano.daoju.module.SendBox;

import java.util.List;

/**
 * <p>Description:用户发件箱,此对象负责处理与道具有关的交互</p>
 */
public interface SendBoxService {
	
	/**
	 * 获取用户收到的某种状态的道具列表，新的在前
	 * @param userId 接收道具的用户id
	 * @param offset 起始记录，从0开始
	 * @param limit 记录数
	 * @param type 发件状态(0未接收，1已放入道具箱，2已转送)
	 * @return List<SendBox>
	 */
	public List<SendBox> getListByUserId(int userId,int offset,int limit,int type);
    
	/**
	 * 获取用户收到的某种状态的道具总量
	 * @param userId 接收道具的用户id
	 * @param status 发件状态
	 * @return int 记录数
	 */
	public int getCountByUserId(int userId,int status);
	
	/**
     * 把收到的一个道具转送给别人(就是把道具转换了拥有者)
     * 
     * @param daojuId 道具id
     * @param userId 转送道具的用户id
     * @param id 发件箱记录id
     * @param toUserId 目标用户的id
     * @return boolean
     */
    public boolean send(int daojuId,int userId,int id,int toUserId);
    
    /**
     * 把发出的道具从发件箱转为接收方的道具箱
     * @param userId 操作用户id
     * @param id 发件箱记录id
     * @param daojuId 道具id
     * @return boolean
     */
    public boolean toDaojuBox(int userId,int id,int daojuId);
    
    /**
     * 把一个发件从用户发件箱中删除
     * 
     * @param id 发件id
     * @return boolean
     */
    public boolean remove(int id);

}
