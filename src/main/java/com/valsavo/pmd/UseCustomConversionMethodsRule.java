/*
 * Reports each method whose declared name matches one of a fixed set of names, ignoring case. The
 * set is rebuilt on every visit and scanned in order until the first match.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTMethodDeclarator;

public class UseCustomConversionMethodsRule extends AbstractJavaRule {

	
	/**
	 * Only the name is compared: parameters, return type and declaring class play no part, so
	 * every overload of trim is reported.
	 */
	public Object visit(ASTMethodDeclarator node, Object data) {

		
		List listutil = new ArrayList();
		// Adding a name to this list is enough to make methods of that name reportable; the order
		// only decides which entry matches first.
		listutil.add("isNullEmpty");
		listutil.add("noNull");
		listutil.add("join");
		listutil.add("capitalizeFirstChar");
		listutil.add("isNumeric");
		listutil.add("trim");
		listutil.add("deleteWhitespace");
		listutil.add("checkPattern");
		listutil.add("readFile");
		listutil.add("convertToCamelCase");
		listutil.add("sortStrings");
		listutil.add("escapeCharsHTML");

		listutil.add("getIndiaConversion");
		listutil.add("getUSUKConversion");

		listutil.add("getConnection");
		listutil.add("getDataSource");
		listutil.add("closeResultSet");
		listutil.add("closeStatement");
		listutil.add("closeStatements");
		listutil.add("closeConnection");
		listutil.add("runUpdateStatement");
		listutil.add("formatQueryString");
		listutil.add("runUpdateStatements");

		listutil.add("getCurrentDateString");
		listutil.add("setPatternListWithTime");
		// This name is listed twice; the first match ends the search, so it is reported once.
		listutil.add("getCurrentDateString");
		listutil.add("validateAGivenDate");
		listutil.add("getGivenDateString");
		listutil.add("compare2Dates");
		listutil.add("getDateInGivenLocale");
		listutil.add("getTimestamp");
		listutil.add("daysInMonth");
		listutil.add("isLeapYear");
		listutil.add("getTerminalCurrentDateTime");
		listutil.add("isBeyondPast");
		listutil.add("isBeyondFuture");

		Iterator it = listutil.iterator();
		while (it.hasNext()) {
			String strutil = (String) it.next();

			// Because case is ignored, a method named ISLEAPYEAR or Trim is reported as well.
			if (strutil.equalsIgnoreCase(node.getImage())) {
				addViolation(data, node);
				break;
			}
		}
		return super.visit(node, data);
	}

}
