/*
 * Flags startsWith calls whose argument holds a one-character string literal, checking each
 * primary expression PMD visits. visit combines two independent tests. hasPrimPrifix looks at the
 * expression's own prefix for a name ending in ".startsWith". hasPrimSuff looks through its
 * argument suffixes for a quoted literal of exactly one character. Both tests must hold for a
 * violation, which is placed on the whole primary expression, and the walk then goes on into child
 * nodes.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTArgumentList;
import net.sourceforge.pmd.ast.ASTArguments;
import net.sourceforge.pmd.ast.ASTExpression;
import net.sourceforge.pmd.ast.ASTLiteral;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryExpression;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.ASTPrimarySuffix;

public class SimplifyStartsWithRule extends AbstractJavaRule {
	/**
	 * For name.startsWith("a") the prefix holds the name "name.startsWith" and the suffix holds
	 * the arguments, so both tests pass and one violation is added.
	 */
	public Object visit(ASTPrimaryExpression node, Object data) {
		
		
		if(this.hasPrimPrifix(node) && this.hasPrimSuff(node)){
			this.addViolation(data, node);
		}
		// Passing on to super.visit lets nested primary expressions, such as one inside the
		// argument list, reach this method on their own visits.
		return super.visit(node, data);
	}
	
	
	/**
	 * True if a name under the expression's own prefix ends with ".startsWith", as in "str.startsWith". An
	 * unqualified startsWith(...) call has the image "startsWith" and does not match.
	 */
	private boolean hasPrimPrifix(ASTPrimaryExpression node){
		List priPrlst = new ArrayList();
		List primNmLst = new ArrayList();
		boolean pFlag = false;
		
		if(node.containsChildOfType(ASTPrimaryPrefix.class)){
			priPrlst = node.findChildrenOfType(ASTPrimaryPrefix.class);
			for(Iterator i = priPrlst.iterator();i.hasNext();){
				ASTPrimaryPrefix prExpr = (ASTPrimaryPrefix)i.next();
				// Only the expression's own prefix, not that of a call nested in its arguments.
				if(prExpr.jjtGetParent() == node && prExpr.containsChildOfType(ASTName.class)){
					primNmLst = prExpr.findChildrenOfType(ASTName.class);
					for(Iterator j = primNmLst.iterator();j.hasNext();){
						ASTName name = (ASTName)j.next();
						if(name.getImage().endsWith(".startsWith")){
							// The flag is never cleared, so one matching name among several is
							// enough.
							pFlag = true;
						}
					}
				}
			}
		}
		return pFlag;
	}
	
	
	/**
	 * True if any argument list under the expression's suffixes contains, at any depth, a primary
	 * expression whose prefix is a one-character string literal. It walks suffix, arguments,
	 * argument list, expression, primary expression, prefix and literal in turn, and keeps
	 * scanning after a match.
	 */
	private boolean hasPrimSuff(ASTPrimaryExpression node){
		boolean flag = false;
		List priSuflst = new ArrayList();
		List primArg = new ArrayList();
		List priArgLst = new ArrayList();
		List expLst = new ArrayList();
		List priExplst = new ArrayList();
		List priPrefxLst = new ArrayList();
		List primLst = new ArrayList();
		
		if(node.containsChildOfType(ASTPrimarySuffix.class)){
			priSuflst = node.findChildrenOfType(ASTPrimarySuffix.class);
			for(Iterator i=priSuflst.iterator();i.hasNext();){
				ASTPrimarySuffix prSuf = (ASTPrimarySuffix)i.next();
				if(prSuf.containsChildOfType(ASTArguments.class)){
					primArg = prSuf.findChildrenOfType(ASTArguments.class);
					for(Iterator j = primArg.iterator();j.hasNext();){
						ASTArguments prArg = (ASTArguments)j.next();
						if (prArg.containsChildOfType(ASTArgumentList.class)) {
							priArgLst = prArg.findChildrenOfType(ASTArgumentList.class);
							for(Iterator m = priArgLst.iterator();m.hasNext();){
								ASTArgumentList prAroLs = (ASTArgumentList)m.next();
								if (prAroLs.containsChildOfType(ASTExpression.class)) {
									expLst = prAroLs.findChildrenOfType(ASTExpression.class);
									for(Iterator k = expLst.iterator();k.hasNext();){
										ASTExpression exprn = (ASTExpression)k.next();
										if (exprn.containsChildOfType(ASTPrimaryExpression.class)) {
											priExplst=exprn.findChildrenOfType(ASTPrimaryExpression.class);
											for(Iterator n = priExplst.iterator();n.hasNext();){
												ASTPrimaryExpression pExp = (ASTPrimaryExpression)n.next();
												if (pExp.containsChildOfType(ASTPrimaryPrefix.class)) {
													priPrefxLst=pExp.findChildrenOfType(ASTPrimaryPrefix.class);
													for(Iterator p=priPrefxLst.iterator();p.hasNext();){
														ASTPrimaryPrefix pPrix = (ASTPrimaryPrefix)p.next();
														if (pPrix.containsChildOfType(ASTLiteral.class)) {
															primLst = pPrix.findChildrenOfType(ASTLiteral.class);
															for(Iterator q=primLst.iterator();q.hasNext();){
																ASTLiteral lit =(ASTLiteral)q.next();
																// Literals with no image are skipped, since the
																// charAt calls below would fail on them.
																if(lit.getImage()==null){
																	continue;
																}
																char start = lit.getImage().charAt(0);
																char end = lit.getImage().charAt(lit.getImage().length()-1);
																// The image keeps its quotes, so the one-character
																// string "a" has the image "a" in quotes, which is 3
																// characters and starts and ends with a quote.
																if(lit.getImage().length()==3){
																	// A character literal such as 'a' also has three
																	// characters but uses single quotes, so it is not
																	// counted.
																	if(start == '"' && end == '"'){
																		flag = true;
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
				}
			}
		}
		// Stays false when the expression has no suffix with arguments, such as a plain name.
		return flag;
	}

}
