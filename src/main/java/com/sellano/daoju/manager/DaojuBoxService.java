package com.sellano.daoju.manager;

import com.sellano.daoju.module.DaojuBox;

import java.util.List;
import java.util.Map;

/**
 * <p>Description:用户道具箱,此对象负责处理与道具有关的交互</p>
 */
public abstract interface DaojuBoxService {
	
	/**
	 * 获取用户道具箱列表，通过用户id
	 * @param userId 用户id
	 * @param orderType 排序类型
	 * @param pageNo 查询页
	 * @param pageSize 页大小
	 * @return List<DaojuBox>
	 */
	public List<DaojuBox> getListByUserId(int userId,int orderType,int pageNo,int pageSize);
    
	/**
	 * 获取用户道具总量
	 * @param userId 用户id
	 * @param daojuId 道具id
	 * @return int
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
     * 读取一个用户道具箱中某种道具的数量
     * @param userId 用户id
     * @param daojuId 道具id
     * @return int
     */
    public int getCount(int userId,int daojuId);
	

}
