// Stand-in for the portal's rule console ListSegment (portal not shipped here): one segment of a rule as the
// rule DAOs read it.
package com.talnevia.portal.rule.adminconsole;

public class ListSegment
{
	private String subAccount;
	private String condition;
	private String rhs;
	private String aggregation;

	public String getSubAccount()
	{
		return subAccount;
	}

	public String getCondition()
	{
		return condition;
	}

	public String getRHS()
	{
		return rhs;
	}

	public String getAggregation()
	{
		return aggregation;
	}
}
