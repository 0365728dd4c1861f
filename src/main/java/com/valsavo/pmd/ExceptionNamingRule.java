package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTAllocationExpression;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTThrowStatement;

public class ExceptionNamingRule extends AbstractJavaRule {

	public Object visit(ASTThrowStatement node, Object data){
				List primPrifList = new ArrayList();
				primPrifList = node.findChildrenOfType(ASTAllocationExpression.class);
				ASTAllocationExpression astAlloExp = null;
				
				// Only the first allocation found under the throw, the thrown object, is checked.
				for(Iterator it = primPrifList.iterator(); it.hasNext();){
					astAlloExp = (ASTAllocationExpression)it.next();
					break;
				}
				// rethrowing an existing variable has no allocation to check
				if(astAlloExp != null){
					List lst = astAlloExp.findChildrenOfType(ASTClassOrInterfaceType.class);
         			if(lst.size()>0){
         				for(Iterator iter = lst.iterator(); iter.hasNext();){
         					ASTClassOrInterfaceType typ = (ASTClassOrInterfaceType)iter.next();
         					// This is a substring test on each type of the allocation, type
         					// arguments included, but not on objects allocated in its arguments.
         					// "IOExceptionWrapper" passes and "MyError" is reported.
         					if(typ.getFirstParentOfType(ASTAllocationExpression.class) == astAlloExp
         							&& !typ.getImage().contains("Exception")){
		     	 		    addViolation(data,typ);
         					}
         				}
					}
				}
				return super.visit(node,data);
	}
}
