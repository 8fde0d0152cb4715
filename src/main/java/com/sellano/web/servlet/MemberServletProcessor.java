/*
 * Works out which member an AJAX request belongs to and answers with an XML document. The member
 * starts as the session attribute, may be refreshed from the store by the u parameter, is replaced
 * by an email/password or account-number login, and only when still null is rebuilt from the id
 * and password-hash cookies. A found member is stored in the session, its cookies are re-issued,
 * and fields are written whose set depends on t. With no member, a fallback record from
 * CertifyImpl is written with id 0. The c parameter picks the charset used throughout.
 */
package com.sellano.web.servlet;

import com.sellano.cc.CCMessageImpl;
import com.sellano.cc.CCStudyCommentImpl;
import com.sellano.impl.MemberImpl;
import com.sellano.impl.MemberImplNew;
import com.sellano.temp.CertifyImpl;
import com.sellano.util.Convert;
import com.sellano.util.MD5Algorithm;
import com.sellano.valueobject.Member;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MemberServletProcessor implements AjaxProcessor {

	private static final long serialVersionUID = 2761230691740487903L;

	@Override
	public void process(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		Member member = (Member) request.getSession().getAttribute("member");
		if (request.getParameter("u") != null) {//u登陆号码
			int u = Convert.strToInt(request.getParameter("u"), 0);
			// The reload happens only when u is positive and equals the session member's id;
			// Convert.strToInt falls back to 0, so a missing or non-numeric u skips it.
			if (u > 0 && member != null && member.getId() == u) {
				member = MemberImplNew.getMember(u);
				request.getSession().setAttribute("member", member);
			}
		}
		if (request.getParameter("email") != null
				&& request.getParameter("password") != null) {
			String email = request.getParameter("email");
			String password = request.getParameter("password");
			// Credentials that are blank after trimming leave the member as it was; otherwise the
			// login result replaces it, even when that result is null.
			if (!email.trim().equals("") && !password.trim().equals("")) {
				member = getMember(email, password);
			}
		}

		Cookie[] cookies = request.getCookies();
		if (member == null && cookies != null) {
			String ukey = "";
			String ip = "";
			String id = null;
			String pwd = null;
			int count = 0;
			// count rises on every matching name, so the scan can stop early; two COOKIE_USER_ID
			// cookies reach 2 with pwd still null.
			for (int i = 0; i < cookies.length; i++) {
				String name = cookies[i].getName();
				String value = cookies[i].getValue();
				if (name.equals("COOKIE_USER_ID")) {
					id = value;
					count++;
				} else if (name.equals("COOKIE_USER_PASSWORD")) {
					pwd = value;
					count++;
				}
				if (count >= 2)
					break;
			}
			// Both cookies are needed, and an id that does not parse to a positive number skips
			// the store lookup.
			if (member == null && id != null && pwd != null) {
				long _id = Convert.strToLong(id, 0);
				if (_id > 0) {
					member = MemberImplNew.getMember(_id);
					// The cookie holds the MD5 of the stored password, the same value written at
					// 104 and 109, so the two are compared directly.
					String _pwd = member != null ? new MD5Algorithm()
							.getMD5ofStr(member.getPassword()) : null;
					if (member != null && _pwd.equals(pwd)) {
						request.getSession().setAttribute("member", member);
					} else {
						member = null;
					}
				}
			}

		}

		// t sets how much is written: 0 or more gives the basic fields, 1 or more adds account
		// details, and 2, 3 and 4 each add one more section; a negative t writes an empty result.
		int t = Convert.strToInt(request.getParameter("t"), 0);

		String sc = request.getParameter("c");
		String c;

		// Only "1" and "3" change the charset; a missing or other value gives gb2312. The same
		// name goes into the XML declaration and into every getBytes call.
		if (sc == null) {
			c = "gb2312";
		} else if ("1".equals(sc)) {
			c = "UTF-8";
		} else if ("2".equals(sc)) {
			c = "gb2312";
		} else if ("3".equals(sc)) {
			c = "GBK";
		} else {
			c = "gb2312";
		}

		if (member != null) {
			request.getSession().setAttribute("member", member);

			// 添加cookies
			addCookie(response, "COOKIE_USER_ID", member.getId() + "",
					60 * 60 * 24 * 365);
			// With autologin=1 the cookies last a year (60*60*24*365 = 31,536,000 s); otherwise
			// they last 15 days (1,296,000 s).
			if (Convert.strToInt(request.getParameter("autologin"), 0) == 1) {
				addCookie(response, "COOKIE_USER_PASSWORD", new MD5Algorithm()
						.getMD5ofStr(member.getPassword()),
						60 * 60 * 24 * 365);
				addCookie(response, "COOKIE_AUTO_LOGIN", "1", 60 * 60 * 24 * 365);
			} else {
				addCookie(response, "COOKIE_USER_PASSWORD", new MD5Algorithm()
						.getMD5ofStr(member.getPassword()), 60 * 60 * 24 * 15);
				addCookie(response, "COOKIE_AUTO_LOGIN", "0", 60 * 60 * 24 * 15);

			}

			String ip = getIp(request);
			String idString = member.getId() + "";
			String pwdString = "";
			if (member != null) {
				pwdString = member.getPassword();
			}
			String ukey = new MD5Algorithm().getMD5ofStr(idString + pwdString
					+ ip);
			addCookie(response, "COOKIE_UKEY", ukey, 1296000);

			// 设置返回的xml格式
			response.setContentType("text/xml");
			response.setHeader("Cache-Control", "no-cache");
			ServletOutputStream ps = response.getOutputStream();

			// The declaration uses the platform default charset from getBytes(), while every later
			// write uses c.
			ps.write(("<?xml version=\"1.0\" encoding=\"" + c + "\"?>")
					.getBytes());
			ps.write(("<result>").getBytes(c));

			if (t >= 0) {
				ps.write(("<id>").getBytes(c));
				ps.write((Long.toString(member.getId())).getBytes(c));
				ps.write(("</id>").getBytes(c));

				ps.write(("<name>").getBytes(c));
				// Ampersands left after Convert.getHtmlRealTextEx are turned into &amp; so the
				// text stays well-formed XML.
				ps.write((Convert.getHtmlRealTextEx(member.getName())
						.replace("&", "&amp;").getBytes(c)));
				ps.write(("</name>").getBytes(c));

				ps.write(("<studyName>").getBytes(c));
				String part_sanctumName = member.getSanctumName();
				if (part_sanctumName == null) {
					// A null sanctum name is sent as a fixed default name.
					part_sanctumName = "我的书房";
				}
				ps.write((Convert.getHtmlRealTextEx(part_sanctumName).replace(
						"&", "&amp;").getBytes(c)));
				ps.write(("</studyName>").getBytes(c));

				ps.write(("<points>").getBytes(c));
				ps.write((Integer.toString(member.getPoints()).getBytes(c)));
				ps.write(("</points>").getBytes(c));

				ps.write(("<bonus>").getBytes(c));
				ps.write((Integer.toString(member.getBonus()).getBytes(c)));
				ps.write(("</bonus>").getBytes(c));

				ps.write(("<studySpace>").getBytes(c));
				ps.write((Integer.toString(member.getSanctumSpace())
						.getBytes(c)));
				ps.write(("</studySpace>").getBytes(c));

				ps.write(("<ip>").getBytes(c));
				ps.write((ip.getBytes(c)));
				ps.write(("</ip>").getBytes(c));
				ps.write(("<ukey>").getBytes(c));
				ps.write((ukey.getBytes(c)));
				ps.write(("</ukey>").getBytes(c));
			}
			if (t >= 1) {
				ps.write(("<pwd>").getBytes(c));
				// The pwd element is always written empty.
				ps.write(("").getBytes(c));
				ps.write(("</pwd>").getBytes(c));

				ps.write(("<email>").getBytes(c));
				ps.write((member.getEmail().getBytes(c)));
				ps.write(("</email>").getBytes(c));

				ps.write(("<mobile>").getBytes(c));
				String part_mobile = member.getMobile();
				if (part_mobile == null) {
					// A null mobile is sent as a fixed placeholder pattern.
					part_mobile = "13xxxxxxxxx";
				}
				ps.write((part_mobile.getBytes(c)));
				ps.write(("</mobile>").getBytes(c));

				ps.write(("<usedSpace>").getBytes(c));
				ps.write((Integer.toString(member.getUsedSpace()).getBytes(c)));
				ps.write(("</usedSpace>").getBytes(c));

				ps.write(("<rank>").getBytes(c));
				ps.write((Integer.toString(member.getRank()).getBytes(c)));
				ps.write(("</rank>").getBytes(c));

				ps.write(("<registerDate>").getBytes(c));
				ps.write((Convert.formatDate(member.getRegisterDate(),
						"yyyy-MM-dd HH:mm:ss").getBytes(c)));
				ps.write(("</registerDate>").getBytes(c));

				ps.write(("<lastLoginDate>").getBytes(c));
				ps.write((Convert.formatDate(member.getLastLoginDate(),
						"yyyy-MM-dd HH:mm:ss").getBytes(c)));
				ps.write(("</lastLoginDate>").getBytes(c));

				ps.write(("<sanctumTable>").getBytes(c));
				String sanctumTable = member.getSanctumTable();
				if (sanctumTable == null) {
					// A null table name falls back to "sanctuminfo".
					sanctumTable = "sanctuminfo";
				}
				ps.write((sanctumTable.getBytes(c)));
				ps.write(("</sanctumTable>").getBytes(c));

				ps.write(("<sex>").getBytes(c));
				String sex;
				// Any value other than exactly "男", including null, is reported as "女".
				if ("男".equals(member.getSex())) {
					sex = "男";
				} else {
					sex = "女";
				}
				ps.write((sex.getBytes(c)));
				ps.write(("</sex>").getBytes(c));

				ps.write(("<birthDay>").getBytes(c));
				String birthDay;
				if (member.getBirthday() == null) {
					// A single space stands in for a null birthday, and the same holds for intro
					// at 241.
					birthDay = " ";
				} else {
					birthDay = member.getBirthday();
				}
				ps.write((birthDay.getBytes(c)));
				ps.write(("</birthDay>").getBytes(c));

			}
			if (t == 2) {
				ps.write(("<intro>").getBytes(c));
				String intro;
				if (member.getIntro() == null) {
					intro = " ";
				} else {
					intro = member.getIntro();
				}
				ps.write((Convert.getHtmlRealTextEx(intro).replace("&",
						"&amp;").getBytes(c)));
				ps.write(("</intro>").getBytes(c));
			}
			if (t == 3) {
				int msgCount = 0;
				int cmtsCount = 0;
				// A failing count lookup is swallowed, so the counts already read are kept and the
				// rest stay 0; the long id is cast to int for both calls.
				try {
					msgCount = CCMessageImpl
							.getUnReadMessagesCount((int) member.getId());
					cmtsCount = CCStudyCommentImpl
							.getNoReadStudyCommentsCount((int) member.getId());
				} catch (Exception e) {
				}
				ps.write(("<msgs>").getBytes(c));
				ps.write(Integer.toString(msgCount).getBytes(c));
				ps.write(("</msgs>").getBytes(c));

				ps.write(("<cmts>").getBytes(c));
				ps.write(Integer.toString(cmtsCount).getBytes(c));
				ps.write(("</cmts>").getBytes(c));

			}
			if (t == 4) {
				ps.write(("<role>").getBytes(c));
				int role = MemberImpl.getMemberRole(member.getId());
				ps.write((Integer.toString(role).getBytes(c)));
				ps.write(("</role>").getBytes(c));

			}
			ps.write(("</result>").getBytes(c));
			// Closing the stream ends the response, so nothing can be written after it.
			ps.close();
		} else {
			CertifyImpl certifyImpl = CertifyImpl.getInstance();
			// The fallback record comes from the CertifyImpl singleton; its locate and content go
			// out as they are, without the ampersand escaping used for member text.
			CertifyImpl.Certify certify = certifyImpl.getr();
			int mainId = certify.getMainid();
			String locate = certify.getLocate();
			String content = certify.getContent();

			// 设置返回的xml格式
			response.setContentType("text/xml");
			response.setHeader("Cache-Control", "no-cache");
			ServletOutputStream ps = response.getOutputStream();

			// Here the declaration is encoded with c, unlike the member branch.
			ps.write(("<?xml version=\"1.0\" encoding=\"" + c + "\"?>")
					.getBytes(c));
			ps.write(("<result>").getBytes(c));
			ps.write(("<id>").getBytes(c));
			ps.write(("0").getBytes(c));
			ps.write(("</id>").getBytes(c));
			ps.write(("<mainId>").getBytes(c));
			ps.write((Integer.toString(mainId).getBytes(c)));
			ps.write(("</mainId>").getBytes(c));

			ps.write(("<locate>").getBytes(c));
			ps.write(locate.getBytes(c));
			ps.write(("</locate>").getBytes(c));

			ps.write(("<content>").getBytes(c));
			ps.write(content.getBytes(c));
			ps.write(("</content>").getBytes(c));

			ps.write(("</result>").getBytes(c));
			ps.close();

		}
	}

	/**
	 * 获取用户信息
	 */
	private Member getMember(String email, String password) {
		Member member = null;
		// A leading "lx" in any case is replaced by "8", e.g. "LX12345" becomes "812345".
		if (email != null
				&& email.length() > 2
				&& email.substring(0, 2).equalsIgnoreCase("lx")) {
			email = String.valueOf("8")
					+ email.substring(2, email.length());
		}
		// The parse default is 1, so an email address gives id 1 and takes the email path; only
		// numbers above 100000 are treated as account numbers.
		long id = Convert.strToInt(email, 1);

		boolean emailLogin;
		if (id > 100000) {
			emailLogin = false;
		} else {
			emailLogin = true;
		}

		if (emailLogin == true) {
			member = MemberImplNew.getMember(email, password);
		} else {
			// Numbers from 705705 to 735704 gain 9,000,000, e.g. 705705 becomes 9705705, which
			// then leaves the next two checks untouched.
			if (id >= 705705 && id <= 735704) {
				id = id + 9000000;
			}

			// A millions part of 11 maps to 2,000,000 plus the remainder, e.g. 11000123 becomes
			// 2000123; a millions part of 12 maps likewise to 1,000,000 at 344, e.g. 12000456
			// becomes 1000456.
			if (id / 1000000 == 11) {
				id = id % 1000000 + 2000000;
			}

			if (id / 1000000 == 12) {
				id = id % 1000000 + 1000000;
			}
			
			member = MemberImplNew.getMember(id, password);
			
			// When the lookup fails for an id strictly between 20,000,000 and 21,000,000, a second
			// attempt is made one million higher, e.g. 20000500 is retried as 21000500.
			if (member == null) {
				if (id > 20000000 && id < 21000000) {
					member = MemberImplNew.getMember(id + 1000000, password);
				}
			}

		}
		return member;
	}

	/**
	 * 获取有效的ip
	 */
	String getIp(HttpServletRequest request) {
		// The remote host value is overwritten at once by the header assignment, so the lookup
		// order is x-forwarded-for, Proxy-Client-IP, WL-Proxy-Client-IP, then the remote address;
		// a null, empty or "unknown" value moves on to the next source.
		String ip = request.getRemoteHost();
		if ((ip = request.getHeader("x-forwarded-for")) == null
				|| ip.length() == 0 || "unknown".equalsIgnoreCase(ip))
			ip = request.getHeader("Proxy-Client-IP");
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip))
			ip = request.getHeader("WL-Proxy-Client-IP");
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip))
			ip = request.getRemoteAddr();
		return ip;
	}

	/**
	 * 更新cookies
	 */
	void addCookie(HttpServletResponse response, String cookieName,
			String uname, int age) {
		// The path "/" makes the cookie apply to the whole site, and age is in seconds.
		Cookie userCookie = new Cookie(cookieName, uname);
		userCookie.setPath("/");
		userCookie.setMaxAge(age);
		response.addCookie(userCookie);
	}

	/**
	 * 清空cookies
	 */
	void delCookie(HttpServletResponse response, String cookieName) {
		// A max age of 0 asks the browser to drop the cookie; the path must match the "/" that
		// addCookie sets for this to take effect.
		Cookie userCookie = new Cookie(cookieName, null);
		userCookie.setMaxAge(0);
		userCookie.setPath("/");
		response.addCookie(userCookie);
	}

	public static void main(String[] args) {
	}

}
