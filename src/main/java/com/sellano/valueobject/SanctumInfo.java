package com.sellano.valueobject;

/**
 * One entry of a list of sanctums (圣殿), the element of SanctumInfoSet. No caller reads any
 * member of it yet (SanctumImplNew's sanctum lists answer null), so it holds nothing.
 */
public class SanctumInfo {

	public SanctumInfo() {
	}
}
