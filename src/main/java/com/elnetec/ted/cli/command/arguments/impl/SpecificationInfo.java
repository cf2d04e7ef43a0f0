/*
 * Pairs a specification name with its SpecificationType, both set once by the constructor; the
 * fields are package-private, so same-package code can still change them.
 */
package com.elnetec.ted.cli.command.arguments.impl;

import com.elnetec.fileaid.common.api.assets.SpecificationType;

/**
 * Specification information: name and type
 *
 */
public class SpecificationInfo
{
	String specification;
	SpecificationType specificationType;
	
	public SpecificationInfo(String name, SpecificationType type)
	{
		this.specification = name;
		this.specificationType = type;
	}
	
	public String getSpecification() {
		return specification;
	}

	public SpecificationType getSpecificationType() {
		return specificationType;
	}
}
