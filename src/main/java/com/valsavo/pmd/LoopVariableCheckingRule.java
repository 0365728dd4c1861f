package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTAssignmentOperator;
import net.sourceforge.pmd.ast.ASTForInit;
import net.sourceforge.pmd.ast.ASTForStatement;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTStatementExpressionList;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.ASTVariableDeclaratorId;
import net.sourceforge.pmd.ast.SimpleNode;

public class LoopVariableCheckingRule extends AbstractJavaRule {
	@Override
	public Object visit(ASTForStatement node, Object data) {

		SimpleNode nd=null;
		// Only the header's first part is searched; the body is the last child. An enhanced for
		// keeps its variable name in no node; a header that assigns an existing variable names it
		// as its first assignment's target.
		SimpleNode header=(SimpleNode)node.jjtGetChild(0);
		// A loop written for(;;) has its body as its only child, so the child count keeps that
		// body from being searched as if it were the header.
		List varList=node.jjtGetNumChildren()>1 ? header.findChildrenOfType(ASTVariableDeclarator.class) : null;
		if(varList!=null && varList.size()>0){
			Iterator varIt=varList.iterator();
			while(varIt.hasNext()){
				ASTVariableDeclarator nameVal=(ASTVariableDeclarator)varIt.next();
				if(nameVal!=null){
					List varname=nameVal.findChildrenOfType(ASTVariableDeclaratorId.class);
					if(varname!=null && varname.size()>0){
						Iterator idIt=varname.iterator();
						while(idIt.hasNext()){
							ASTVariableDeclaratorId varId=(ASTVariableDeclaratorId)idIt.next();
							if(varId!=null){
								String nVar=varId.getImage();
								if(!(nVar.equalsIgnoreCase("i") || nVar.equalsIgnoreCase("j") || nVar.equalsIgnoreCase("k") || nVar.equalsIgnoreCase("counter"))){
									nd=varId;
									// In int i = 0, idx = 0 the search stops after i, so idx is
									// never compared.
									addViolation(data, nd);
								}
							}
						}
						// only the first declarator with an id is checked
						break;
					}
				}
			}
		}
		else if(header instanceof ASTForInit && header.jjtGetChild(0) instanceof ASTStatementExpressionList){
			SimpleNode init=(SimpleNode)header.jjtGetChild(0).jjtGetChild(0);
			// An assignment statement expression holds the target, the assignment operator and the
			// value, so the target's prefix is its first child's first child; an expression such
			// as i++ has no AssignmentOperator as its second child, so target stays null.
			SimpleNode target=init.jjtGetNumChildren()>1 && init.jjtGetChild(1) instanceof ASTAssignmentOperator ? (SimpleNode)init.jjtGetChild(0).jjtGetChild(0) : null;
			if(target!=null && target.jjtGetNumChildren()>0 && target.jjtGetChild(0) instanceof ASTName){
				ASTName varName=(ASTName)target.jjtGetChild(0);
				String nVar=varName.getImage();
				if(!(nVar.equalsIgnoreCase("i") || nVar.equalsIgnoreCase("j") || nVar.equalsIgnoreCase("k") || nVar.equalsIgnoreCase("counter"))){
					addViolation(data, varName);
				}
			}
		}
		
		return super.visit(node, data);
	}
}
