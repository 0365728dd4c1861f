/*
 * Reports loop code that reads a length or size through a name, such as `list.size` in `i <
 * list.size()` or `arr.length`. For and while statements pass every primary expression under the
 * statement to hasExprChild, which checks the names under that expression's own prefixes. Do
 * statements pass every expression to hasExprChild2, which checks the image of the first child of
 * each prefix belonging to that expression. A hit is any image containing ".length" or ".size".
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTDoStatement;
import net.sourceforge.pmd.ast.ASTExpression;
import net.sourceforge.pmd.ast.ASTForStatement;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryExpression;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.ASTWhileStatement;
import net.sourceforge.pmd.ast.SimpleNode;

public class DontCallMethInExprLoopsRule extends AbstractJavaRule {

	public Object visit(ASTForStatement node, Object data) {
		// Searches the whole statement, so a `.size` call in the loop body is reported as well as
		// one in the header.
		List firstExprList = node.findChildrenOfType(ASTPrimaryExpression.class);

		
		if (firstExprList != null && firstExprList.size() > 0) {
			ASTPrimaryExpression exprNode;
			for (Iterator it = firstExprList.iterator(); it.hasNext();) {
				exprNode = (ASTPrimaryExpression) it.next();
				if (exprNode != null) {
					hasExprChild(exprNode, data);
				}
			}
		}

		return super.visit(node, data);
	}

	public Object visit(ASTWhileStatement node, Object data) {

	
		List firstExprList = node.findChildrenOfType(ASTPrimaryExpression.class);
		if (firstExprList != null && firstExprList.size() > 0) {
			ASTPrimaryExpression exprNode;
			for (Iterator it = firstExprList.iterator(); it.hasNext();) {
				exprNode = (ASTPrimaryExpression) it.next();
				if (exprNode != null) {
					hasExprChild(exprNode, data);
				}
			}
		}

		return super.visit(node, data);
	}

	public Object visit(ASTDoStatement node, Object data) {

		
		// Expressions rather than primary expressions are collected here, so hasExprChild2 decides
		// ownership by nearest enclosing expression.
		List firstExprList = node.findChildrenOfType(ASTExpression.class);
		if (firstExprList != null && firstExprList.size() > 0) {
			ASTExpression exprNode;
			for (Iterator it = firstExprList.iterator(); it.hasNext();) {
				exprNode = (ASTExpression) it.next();
				if (exprNode != null) {
					hasExprChild2(exprNode, data);
				}
			}
		}
		return super.visit(node, data);
	}
	
	
	private void hasExprChild(ASTPrimaryExpression expr, Object data) {
		boolean flag=false;
		SimpleNode node =expr;
		List lst = node.findChildrenOfType(ASTPrimaryPrefix.class);
		List lstNames =new ArrayList();
		ASTName astNam = null;
		ASTPrimaryPrefix primPrefix ;
		if (lst != null && lst.size() > 0) {
			for (Iterator it = lst.iterator(); it.hasNext();) {
				primPrefix = (ASTPrimaryPrefix) it.next();
				// only the expression's own prefix; a nested expression is checked on its own
				if (primPrefix != null && primPrefix.jjtGetParent() == expr) {
					// The prefix for `list.size()` holds a Name whose image is "list.size"; the
					// call parentheses are a suffix and are not looked at.
					lstNames=primPrefix.findChildrenOfType(ASTName.class);
					if (lstNames != null && lstNames.size() > 0) {
						for (Iterator itrr = lstNames.iterator(); itrr.hasNext();) {
							astNam = (ASTName) itrr.next();
							if(null!=astNam)
							{
								// Substring test, so an image like "data.sizeLimit" is also
								// reported, while a bare `size()` with no dot is not.
								flag = astNam.getImage().contains(".length") || astNam.getImage().contains(".size") ? true:false;
								if(flag)
								{
									this.addViolation(data, astNam);
								}
							}
						}
					}
				}
						
			}
		}
	}
	
	
	private void hasExprChild2(ASTExpression expr, Object data) {
		boolean flag=false;
		SimpleNode node =expr;
		SimpleNode nod=null ;
		List lst = node.findChildrenOfType(ASTPrimaryPrefix.class);
		ASTPrimaryPrefix primPrefix ;
		if (lst != null && lst.size() > 0) {
			for (Iterator it = lst.iterator(); it.hasNext();) {
				primPrefix = (ASTPrimaryPrefix) it.next();
				// only the expression's own prefixes; a nested expression is checked on its own
				if (null != primPrefix && primPrefix.jjtGetNumChildren() > 0 && primPrefix.getFirstParentOfType(ASTExpression.class) == expr) {
					// Only the first child's image is read, and a child without an image is
					// skipped by the next test.
					nod = (SimpleNode) primPrefix.jjtGetChild(0);
					if (nod != null && null != nod.getImage()) {
						flag = nod.getImage().contains(".length") || nod.getImage().contains(".size") ? true:false;						
						if(flag)
						{
							this.addViolation(data, nod);
						}
					}
				}
			}
		}
	}

}
