package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTForStatement;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.ASTVariableDeclaratorId;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 * For-loop variables must be named i, j, k or counter, in any case.
 */
public class LoopVariableCheckingRule extends AbstractJavaRule {
	@Override
	public Object visit(ASTForStatement node, Object data) {

		SimpleNode nd=null;
		// Only the header's first part is searched; the body is the last child. An enhanced for
		// keeps its variable name in no node, and a header that declares nothing has no declarator.
		SimpleNode header=(SimpleNode)node.jjtGetChild(0);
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
								// "I" and "Counter" pass; "idx" is reported.
								if(!(nVar.equalsIgnoreCase("i") || nVar.equalsIgnoreCase("j") || nVar.equalsIgnoreCase("k") || nVar.equalsIgnoreCase("counter"))){
									nd=(SimpleNode)varId;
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
		
		return super.visit(node, data);
	}
}
