/*
 * Adds one extra shelf for the member named by the memberId key, but only once
 * getAllShelves(memberId, 2) returns at least 11 shelves. For example, with 10 shelves the card is
 * refused, and with 11 a twelfth shelf is added with state 0.
 */
package com.sellano.daoju;

import com.cc.backend.domain.Shelf;
import com.sellano.cc.CCShelfImpl;

import java.util.List;
import java.util.Map;

/**
 * 书架卡：增加一个书架
 */
public class ShelfCard extends AbstractCard{
	
	@Override
	public boolean use(Map params){
		if(!params.containsKey("memberId")){
			setMessage("用户不存在或用户错误！");
			return false;
		}
		int memberId = (Integer)params.get("memberId");
		List<Shelf> shelves = CCShelfImpl.getAllShelves(memberId,2);
		// On success no message is set, unlike the refusal path.
		if(shelves.size() < 11){
			setMessage("还有剩余书架，不能使用书架卡！");
			return false;
		}else{
			Shelf shelf = new Shelf();
			shelf.setMemberId(memberId);
			shelf.setName("书架卡添加的书架");
			shelf.setState(0);
			CCShelfImpl.add(shelf);
			shelf = null;
			return true;
		}
	}
	
	@Override
	public boolean edit(Map params){
		
		return false;
	}
}
