/*
 * Emails a member their stored password through a MailSender set up from the Globals support
 * mailbox address, host and password. Four senders share the same order of calls: build a title
 * and body, set sender, recipient, subject and host, authenticate, set the content, clear
 * attachments, then send. Three of them also include the account text from MemberImpl.changeId.
 * Each returns false for a null member or any exception and true otherwise, and getPassword hands
 * a command string to FileUtil.execCmd.
 */
package com.sellano.impl;

import com.sellano.core.Globals;
import com.sellano.util.FileUtil;
import com.sellano.util.mail.MailSender;
import com.sellano.valueobject.Member;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PasswordImpl {

	private static Log log = LogFactory.getLog(PasswordImpl.class);

	public PasswordImpl() {
	}
	
	public static boolean sendPasswordMail(String email){
		// A lookup that returns null makes the overload below return false without sending.
		return sendPasswordMail(MemberImpl.getMember(email));
	}
	
	/**
	 * The body holds only the password, not the account. True means startSend returned without
	 * throwing, not that the mail was delivered.
	 */
	public static boolean sendPasswordMail(Member member){
		if( member ==null )
			return false;
		
		try{
			String mailTitle = "您在小说网的会员账号密码";
			String mailContent = "您在小说网(www.site-one.example)的账号密码为：" + member.getPassword()+"，欢迎您访问小说世界，感谢您的支持！";
	        MailSender mailSender = new MailSender();
	        // The support address is both sender and login user, and the member's email is the
	        // only recipient.
	        mailSender.setMail(Globals.getInstance().getSupportEmail(), member.getEmail(), mailTitle, Globals.getInstance().getSupportEmailHost());
	        mailSender.setAuth(Globals.getInstance().getSupportEmail(), Globals.getInstance().getSupportEmailPass());
	        mailSender.setMailContent(mailContent);
	        mailSender.clearAttachFile();  
	        mailSender.startSend();
		}catch(Exception ex){
			ex.printStackTrace();
			log.error("sendPasswordMail("+member.getEmail()+") error:" + ex.getMessage());
			return false;
		}	    
        return true;
	}
	
	/**
	 * 发送会员的账号和密码到用户的邮箱，网站名称由参数给出
	 * @param member
	 * @param webSite
	 * @return
	 */
	public static boolean sendPasswordMailEx(Member member,String webSite){
		// webSite goes into the title and body as given, so a null value appears there as the text
		// "null".
		if( member == null )
			return false;
		
		try{
			String mailTitle = "您在"+webSite+"的会员信息";
			// The account shown is MemberImpl.changeId of the member id, not the raw id.
			String mailContent = "您在"+webSite+"的账号为："+MemberImpl.changeId(member.getId())
						+",密码为："+ member.getPassword()+"，欢迎您访问"+webSite+"，感谢您的支持！";
	        MailSender mailSender = new MailSender();
	        mailSender.setMail(Globals.getInstance().getSupportEmail(), member.getEmail(), mailTitle, Globals.getInstance().getSupportEmailHost());
	        mailSender.setAuth(Globals.getInstance().getSupportEmail(), Globals.getInstance().getSupportEmailPass());
	        mailSender.setMailContent(mailContent);
	        mailSender.clearAttachFile();  
	        mailSender.startSend();
		}catch(Exception ex){
			ex.printStackTrace();
			log.error("sendPasswordMail("+member.getEmail()+") error:" + ex.getMessage());
			return false;
		}	    
        return true;
	}
	
	/**
	 * Joins verifiCode, name and the fixed third value with single spaces after "regcode.exe" and
	 * returns whatever FileUtil.execCmd gives back, unchanged.
	 */
	public static String getPassword(String name,String verifiCode){
		String param = verifiCode + " " + name + " " + "12345678";
		String str = FileUtil.execCmd("regcode.exe " + param);
		return str;
	}
	
	public static void main(String[] args){
        // Sends the plain password mail to one fixed address when the class is run directly.
        sendPasswordMail(MemberImpl.getMember("user@mail.example"));
	}
	
	/**
	 * 发送星河读书空间会员信息的邮件
	 * @param member
	 * @return
	 */
	public static boolean sendPasswordMailByLenovo(Member member){
		// Works like sendPasswordMailEx with the site name fixed in both the title and body.
		if( member ==null )
			return false;
		
		try{
			String mailTitle = "您在星河读书空间的会员信息";
			String mailContent = "您在星河读书空间(book.partner-a.example)的账号为："
				+MemberImpl.changeId(member.getId())+",密码为："+ member.getPassword()+"，欢迎您访问星河读书空间，感谢您的支持！";
	        MailSender mailSender = new MailSender();
	        mailSender.setMail(Globals.getInstance().getSupportEmail(), member.getEmail(), mailTitle, Globals.getInstance().getSupportEmailHost());
	        mailSender.setAuth(Globals.getInstance().getSupportEmail(), Globals.getInstance().getSupportEmailPass());
	        mailSender.setMailContent(mailContent);
	        mailSender.clearAttachFile();  
	        mailSender.startSend();
		}catch(Exception ex){
			ex.printStackTrace();
			log.error("sendPasswordMailByLenovo("+member.getEmail()+") error:" + ex.getMessage());
			return false;
		}	    
        return true;
	}
	
	/**
	 * 发送云阅E书房会员信息的邮件
	 * @param member
	 * @return
	 */
	public static boolean sendPasswordMailByShufang(Member member){
		// Works like sendPasswordMailEx, but with a different fixed site name and address in the
		// text.
		if( member ==null )
			return false;
		
		try{
			String mailTitle = "您在云阅E书房的会员信息";
			String mailContent = "您在云阅E书房(www.partner-b.example)的账号为："
				+MemberImpl.changeId(member.getId())+",密码为："+ member.getPassword()+"，欢迎您访问云阅E书房，感谢您的支持！";
	        MailSender mailSender = new MailSender();
	        mailSender.setMail(Globals.getInstance().getSupportEmail(), member.getEmail(), mailTitle, Globals.getInstance().getSupportEmailHost());
	        mailSender.setAuth(Globals.getInstance().getSupportEmail(), Globals.getInstance().getSupportEmailPass());
	        mailSender.setMailContent(mailContent);
	        mailSender.clearAttachFile();  
	        mailSender.startSend();
		}catch(Exception ex){
			ex.printStackTrace();
			log.error("sendPasswordMailByShufang("+member.getEmail()+") error:" + ex.getMessage());
			return false;
		}	    
        return true;
	}
}
