package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTInitializer;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.ASTVariableInitializer;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 * Reports local variable declarations that have no initializer, once, when a method or an
 * initializer block encloses them.
 */
public class InitialocalVariaAtDeclarationTimeRule extends AbstractJavaRule {

	@Override
	public Object visit(ASTLocalVariableDeclaration node, Object data) {
		// checking local variable declared without an initialization
		if (node.containsChildOfType(ASTVariableDeclarator.class)
				&& !node.containsChildOfType(ASTVariableInitializer.class)) {

			// reports once for the enclosing methods

			List met_decl = node.getParentsOfType(ASTMethodDeclaration.class);
			// A declaration nested two methods deep, as in an anonymous class method, gives one
			// violation.
			Iterator it = met_decl.iterator();
			while (it.hasNext()) {
				SimpleNode method = (SimpleNode) it.next();
				addViolation(data,node);
				break;
			}
		
 
			// else reports once for the enclosing initializer blocks
			List block_decl =node.getParentsOfType(ASTInitializer.class);
			Iterator blockIt = block_decl.iterator();
			while(met_decl.isEmpty() && blockIt.hasNext()){
				SimpleNode method = (SimpleNode) blockIt.next();
				addViolation(data, node);
				break;
			}
						
		}
		return super.visit(node, data);
	}
}
