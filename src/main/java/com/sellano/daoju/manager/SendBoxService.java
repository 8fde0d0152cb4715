package com.sellano.daoju.manager;

import com.sellano.daoju.module.SendBox;

import java.util.List;

/**
 * <p>Description:用户发件箱,此对象负责处理与道具有关的交互</p>
 */
public interface SendBoxService {
	
	/**
	 * 获取用户发出某种道具列表
	 * @param userId 用户id
	 * @param orderType 排序类型
	 * @param pageNo 查询页
	 * @param pageSize 页大小
	 * @return List<SendBox>
	 */
	public List<SendBox> getListByUserId(int userId,int orderType,int pageNo,int pageSize);
    
	/**
	 * 获取用户发出某种道具列表，总量
	 * @param userId 用户id
	 * @param daojuId 道具id
	 * @return int 记录数
	 */
	public int getCountByUserId(int userId,int daojuId);
	
	/**
     * 把一个道具从用户道具箱中送出(就是把道具转换了拥有者)
     * 
     * @param userId 用户id
     * @param daojuId 道具id
     * @param toUserId 目标用户的id
     * @param number 道具数量
     * @return boolean
     */
    public boolean send(int userId,int daojuId,int toUserId,int number);
    
    /**
     * 把发出的道具从发件箱转为接收方的道具箱
     * @param sendBoxId 发件箱id
     * @param userId 操作用户id
     * @param daojuBoxId 道具箱id
     * @return boolean
     */
    public boolean toDaojuBox(int sendBoxId,int userId,int daojuBoxId);
    
    /**
     * 把一个发件从用户发件箱中删除
     * 
     * @param id 发件id
     * @return boolean
     */
    public boolean remove(int id);

}
