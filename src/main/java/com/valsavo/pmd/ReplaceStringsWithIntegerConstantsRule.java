/*
 * Reports string literals assigned directly in assignment statements, suggesting integer constants
 * instead. For each visited statement expression it narrows step by step: assignment statements
 * without an additive expression, then their expressions, primary expressions, primary prefixes,
 * and finally a literal that is the prefix's first child. The literal must be a string literal
 * with the resolved type java.lang.String and must pass a keyword filter before a violation is
 * added on it.
 */
package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractRule;
import net.sourceforge.pmd.ast.ASTAdditiveExpression;
import net.sourceforge.pmd.ast.ASTAssignmentOperator;
import net.sourceforge.pmd.ast.ASTExpression;
import net.sourceforge.pmd.ast.ASTLiteral;
import net.sourceforge.pmd.ast.ASTPrimaryExpression;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.ASTPrimarySuffix;
import net.sourceforge.pmd.ast.ASTStatementExpression;

public class ReplaceStringsWithIntegerConstantsRule extends AbstractRule {


	public Object visit(ASTStatementExpression node, Object data) {


		List stmtExpList = null;
		ASTStatementExpression stmtExpNode = null;


		List primaryList = null;


		ASTPrimaryExpression primaryExpNode = null;
		List primaryExpList = null;

		List expList = null;
		ASTExpression expNode = null;

		ASTPrimaryPrefix primaryNode = null;
		ASTLiteral literalNode = null;

		stmtExpList = node.findChildrenOfType(ASTStatementExpression.class);
		if (stmtExpList != null && stmtExpList.size() > 0) {
			Iterator<ASTStatementExpression> it1 = stmtExpList.iterator();
			while (it1.hasNext()) {
				stmtExpNode = it1.next();
				// only plain assignments without string concatenation
				if (stmtExpNode != null && stmtExpNode.jjtGetNumChildren() > 0
						&& stmtExpNode.jjtGetNumChildren() > 2 && stmtExpNode.jjtGetChild(1) instanceof ASTAssignmentOperator
						&& !stmtExpNode.containsChildOfType(ASTAdditiveExpression.class)) {

					// Only statements whose second child is an assignment operator reach here, so
					// `x = "abc";` qualifies but a call such as `log("abc");` does not.
					expList = stmtExpNode.findChildrenOfType(ASTExpression.class);
					if (expList != null && expList.size() > 0) {
						Iterator<ASTExpression> it2 = expList.iterator();
						while (it2.hasNext()) {
							expNode = it2.next();
							if (expNode != null) {

								primaryExpList = expNode.findChildrenOfType(ASTPrimaryExpression.class);
								if (primaryExpList != null && primaryExpList.size() > 0) {

									Iterator<ASTPrimaryExpression> it3 = primaryExpList.iterator();
									while (it3.hasNext()) {
										primaryExpNode = it3.next();

										if (primaryExpNode != null) {
											primaryList = primaryExpNode.findChildrenOfType(ASTPrimaryPrefix.class);
											if (primaryList != null && primaryList.size() > 0) {
												Iterator<ASTPrimaryPrefix> it4 = primaryList.iterator();
												while (it4.hasNext()) {
													primaryNode = it4.next();
													// A prefix with any PrimarySuffix ancestor is
													// skipped: for `x = f("abc")` the literal lies
													// inside the call's argument suffix and is not
													// reported, while `x = "abc"` is.
													if (primaryNode != null && primaryNode.jjtGetNumChildren() > 0
															&& primaryNode.getParentsOfType(ASTPrimarySuffix.class) != null
															&& primaryNode.getParentsOfType(ASTPrimarySuffix.class).size() == 0
															&& primaryNode.jjtGetChild(0) instanceof ASTLiteral) {
														literalNode = (ASTLiteral) primaryNode.jjtGetChild(0);
														// Without a type set by type resolution the literal
														// is not reported. The filter that follows uses
														// case-sensitive substring tests on the image:
														// "Select x" is still reported, and any literal
														// containing the letters "and", such as "standard",
														// is skipped.
														if (literalNode != null && literalNode.isStringLiteral() && (literalNode.getType() != null)  && (literalNode.getType().getName() != null) && "java.lang.String"
																.equals(literalNode.getType().getName())) {

															// skip SQL fragments, lists and empty strings
															if(literalNode.getImage() != null && !literalNode.getImage().contains("SELECT") && !literalNode.getImage().contains("select") && !literalNode.getImage().contains("UPDATE")
																	&& !literalNode.getImage().contains("update") && !literalNode.getImage().contains("DELETE") && !literalNode.getImage().contains("delete")
																	&& !literalNode.getImage().contains("INSERT") && !literalNode.getImage().contains("insert") && !literalNode.getImage().contains(",")
																	&& !literalNode.getImage().contains("AND")&& !literalNode.getImage().contains("and") && !literalNode.getImage().contains("LIKE") &&  !literalNode.getImage().contains("like")   && !literalNode.getImage().equals("\"\"") )                                                                                         

																addViolation(data, literalNode);
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}



		// Continues the default traversal into child nodes.
		return super.visit(node, data);
	}

}
