/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): the entry point to the
 * study, member and resource centers. All of them keep their records in the MariaDB database named
 * by com.cc.backend.db in sellano_com.properties (default ccbackend).
 */
package com.cc.backend.center;

public class CenterFactory {
	private static final CenterFactory instance = new CenterFactory();

	private final StudyCenter studyCenter = new StudyCenter();
	private final MemberCenter memberCenter = new MemberCenter();
	private final ResourceCenter resourceCenter = new ResourceCenter();

	private CenterFactory() {
	}

	public static CenterFactory getInstance() {
		return instance;
	}

	public StudyCenter getStudyCenter() {
		return studyCenter;
	}

	public MemberCenter getMemberCenter() {
		return memberCenter;
	}

	public ResourceCenter getResourceCenter() {
		return resourceCenter;
	}
}
