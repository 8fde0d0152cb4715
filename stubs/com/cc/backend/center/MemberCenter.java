/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): the member center.
 */
package com.cc.backend.center;

import com.cc.backend.service.MemberService;

public class MemberCenter {
	private final MemberService memberService = new MemberService();

	MemberCenter() {
	}

	public MemberService getMemberService() {
		return memberService;
	}
}
