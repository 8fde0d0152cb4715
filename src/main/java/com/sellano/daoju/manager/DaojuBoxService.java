package com.sellano.daoju.manager;

import com.sellano.daoju.module.DaojuBox;

import java.util.List;
import java.util.Map;

/**
 * <p>Description:用户道具箱,此对象负责处理与道具有关的交互</p>
 */
public abstract interface DaojuBoxService {
	
	/**
	 * 获取用户道具箱中某种状态的道具列表，通过用户id，新的在前
	 * @param userId 用户id
	 * @param start 起始记录，从0开始
	 * @param size 记录数
	 * @param status 道具状态(0未使用，1已使用，2已送出，3已删除)
	 * @return List<DaojuBox>
	 */
	public List<DaojuBox> getListByUserId(int userId,int start,int size,int status);
    
	/**
	 * 获取用户某种状态的道具总量
	 * @param userId 用户id
	 * @param status 道具状态
	 * @return int
	 */
	public int getCountByUserId(int userId,int status);
	
	/**
     * 把一个道具从用户道具箱中送出(就是把道具转换了拥有者)
     * 
     * @param cardId 道具id
     * @param fromUserId 送出道具的用户id
     * @param boxId 道具箱记录id
     * @param toUserId 目标用户的id
     * @return boolean
     */
    public boolean send(int cardId,int fromUserId,int boxId,int toUserId);
    
    /**
     * 使用道具
     * 
     * @param map 各种使用道具所需的参数
     * @return boolean
     */
    public boolean use(Map map);
    
    /**
     * 把一个道具从用户道具箱中删除
     * 
     * @param id 道具id
     * @return boolean
     */
    public boolean remove(int id);
    
    /**
     * 编辑道具
     * 
     * @param map 编辑所需的参数
     * @return boolean
     */
    public boolean edit(Map map);
    
    /**
     * 读取一个用户道具箱中某种状态的道具数量
     * @param status 道具状态
     * @param userId 用户id
     * @return int
     */
    public int getCount(int status,int userId);
	

}
