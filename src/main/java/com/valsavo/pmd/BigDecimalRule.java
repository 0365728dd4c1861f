/*
 * Reports field and local variable declarations that contain a division and whose declared type is
 * a floating point or long type, primitive or wrapper. The field check reads the resolved type's
 * class name, while the local check reads the type's source text. Each reports a declaration at
 * most once.
 */
package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMultiplicativeExpression;

public class BigDecimalRule extends AbstractJavaRule {
	
	@Override
	public Object visit(ASTFieldDeclaration node, Object data) {
		
		 if(node.containsChildOfType(ASTMultiplicativeExpression.class)) {
		List multilst=node.findChildrenOfType(ASTMultiplicativeExpression.class);
		
		for(Iterator itmul=multilst.iterator();itmul.hasNext();) {
			ASTMultiplicativeExpression mulexp=(ASTMultiplicativeExpression)itmul.next();
			
				// The image is the operator text; one image cannot equal two operators at once, so
				// the test passes only for /, and a declaration such as long p = a * b is not
				// reported.
				if((mulexp.getImage().equalsIgnoreCase("*")&&mulexp.getImage().equalsIgnoreCase("/"))||(mulexp.getImage().equalsIgnoreCase("*")&&mulexp.getImage().equalsIgnoreCase("%"))||mulexp.getImage().equalsIgnoreCase("/")) {
					// floating point or long types should use BigDecimal/BigInteger instead
					if(node.getType()!=null&&!(node.getType().getName().equalsIgnoreCase("java.math.BigDecimal")||node.getType().getName().equalsIgnoreCase("java.math.BigInteger")||node.getType().getName().contains("int"))&&(node.getType().getName().contains("long")||node.getType().getName().contains("float")||node.getType().getName().contains("double")||(node.getType().getName().contains("Double")||node.getType().getName().contains("Long")||node.getType().getName().contains("Float")))) {
					addViolation(data, node);
					break;
					
				}
			}
		}
	}
		return super.visit(node, data);
}
	@Override
	public Object visit(ASTLocalVariableDeclaration node, Object data) {
		
		 if(node.containsChildOfType(ASTMultiplicativeExpression.class)) {
		List multilst=node.findChildrenOfType(ASTMultiplicativeExpression.class);	
		for(Iterator itmul=multilst.iterator();itmul.hasNext();) {
			ASTMultiplicativeExpression mulexp=(ASTMultiplicativeExpression)itmul.next();
			
				if((mulexp.getImage().equalsIgnoreCase("*")&&mulexp.getImage().equalsIgnoreCase("/"))||(mulexp.getImage().equalsIgnoreCase("*")&&mulexp.getImage().equalsIgnoreCase("%"))||mulexp.getImage().equalsIgnoreCase("/")) {
					// The source text is compared, so an unqualified BigDecimal is excluded, while
					// Double d = x / y or long d = x / y are reported.
					if(!(node.getTypeNode().getTypeImage().equalsIgnoreCase("BigDecimal")||node.getTypeNode().getTypeImage().equalsIgnoreCase("BigInteger")||node.getTypeNode().getTypeImage().contains("int"))&&(node.getTypeNode().getTypeImage().contains("long")||node.getTypeNode().getTypeImage().contains("float")||node.getTypeNode().getTypeImage().contains("double")||(node.getTypeNode().getTypeImage().contains("Double")||node.getTypeNode().getTypeImage().contains("Long")||node.getTypeNode().getTypeImage().contains("Float")))) {
						addViolation(data, node);
						break;
					
				}
				}	
		}
	}
		return super.visit(node, data);
}
}
