package com.sellano.util;

/**
 * Holds up to USER_LIMIT recent user ids. currUsers is the next write slot. The methods that touch
 * the list are synchronized on the class, and binuse is set while one of them runs.
 */
public class Online {
    private static long[] lastUser = null;
	private static int USER_LIMIT = 20000;

	private static int currUsers = 0;
	private static int totalUsers = 0;
	
	private static boolean binuse = false;
	
	public static synchronized void initLastUser(){
		if (lastUser == null)
		{
			lastUser = new long[USER_LIMIT];
			
			for(int i = 0 ; i < lastUser.length; i++)
			{
				lastUser[i] = 0;
			}
			
			currUsers = 0;
			totalUsers = 0;
			binuse = false;
		}
	}
	
	public static synchronized void addLastUser(long uid){
		initLastUser();
		
		if (binuse){
			return;
		}
		
		binuse = true;
		// After a wrap the slots from currUsers on still hold users, so all slots are searched.
		for(int i = 0 ; i < lastUser.length; i++)
		{
			if (lastUser[i] == uid)
			{
				binuse = false;
				return;
			}
		}
		
		// Writing wraps to slot 0 once currUsers reaches 19999, so the last slot is never written
		// here.
		if (currUsers >= USER_LIMIT - 1){
			currUsers = 0;
		}
		
		lastUser[currUsers] = uid;
		currUsers ++;
		
		// totalUsers jumps from 19999 straight to USER_LIMIT and stays capped there.
		if (totalUsers >= USER_LIMIT - 1){
			totalUsers = USER_LIMIT;
		}
		else
		{
			totalUsers++;
		}
		
		binuse = false;
	}
	
	public static synchronized long[] getLastUser(){
		initLastUser();
		return lastUser;
	}
	
	public static synchronized void delOnlineUser(long uid){
		if (lastUser == null ||lastUser.length <= 0){
			return;
		}
		
		if (binuse)
		{
			return;
		}
		
		binuse = true;
		
		int i = 0;
		for (i = 0; i < lastUser.length; i++)
		{
			if (lastUser[i] == uid)
			{
				break;
			}	
		}
		if (i == lastUser.length)
		{
			binuse = false;
			return;
		}
	
		totalUsers --;
		if (totalUsers <= 0){
			totalUsers = 0;
		}
		
		lastUser[i] = 0;

		binuse = false;
	}
	
	/**
	 * Returns ids newest first, after skipping the start newest. Example: currUsers=10, start=2,
	 * count=3 gives slots 7, 6, 5; unfilled slots stay 0.
	 */
	public static synchronized long[] getLastUser(int start, int count){
		initLastUser();
		
		if (binuse)
		{
			return null;
		}
		
		binuse = true;
		
		long[] ret = new long[count];
		for(int i = 0; i < count; i++)
		{
			ret[i] = 0;
		}
		int p = currUsers - start;
		for(int i = 0; i < count; i++)
		{
			if (p - 1 - i < 0)
			{
				break;
			}
			ret[i] = lastUser[p - 1 - i];
		}
		
		binuse = false;
		return ret;
	}

	public static synchronized boolean loadUsersFromFile(String file)
	{
		initLastUser();
		if (binuse)
		{
			return false;
		}
		
		String text = FileUtil.getStringFromFile(file);
		String[] ids = text.split(",");
		
		if (ids == null)
		{
			return false;
		}
		
		// Entries are appended after currUsers, as many as the free slots hold.
		int l = Math.min(ids.length, USER_LIMIT - currUsers);
		for(int i = 0; i < l; i++)
		{
			// Ids that do not parse become 0.
			lastUser[currUsers + i] = Convert.strToLong(ids[i], 0);
		}
		
		binuse = false;
		currUsers += l;
		
		return true;
	}
	
	public static synchronized boolean saveUsersToFile(String file)
	{
		if (binuse)
		{
			return false;
		}
		
		String text = "";
		// Output has a trailing comma. String.split drops the trailing empty entry on reload.
		for(int i = 0; i < currUsers; i++)
		{
			text += lastUser[i] + ",";
		}
		
		boolean ret = FileUtil.saveStringToFile(text, file);
		
		binuse = false;
		return ret;
	}
	
	public static synchronized boolean getUsersState(long uid){
		initLastUser();
		if (binuse)
		{
			return false;
		}
		
		binuse = true;
		
		boolean ret = false;
		for(int i = 0; i < lastUser.length; i++)
		{
			if (lastUser[i] == uid)
			{
				ret = true;
				break;
			}
		}
		
		binuse = false;
		
		return ret;
	}
	
	public static long getCurrUsers(){
		return currUsers;
	}	
	
	public static long getTotalUsers(){
		return totalUsers;
	}	
	
	public static boolean getLock() {
		return binuse;
	}

}
