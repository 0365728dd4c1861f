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
 * Reports local variable declarations that have no initializer, once per enclosing method and once
 * per enclosing initializer block.
 */
public class InitialocalVariaAtDeclarationTimeRule extends AbstractJavaRule {

	@Override
	public Object visit(ASTLocalVariableDeclaration node, Object data) {
		// checking local variable declared without an initialization
		if (node.containsChildOfType(ASTVariableDeclarator.class)
				&& !node.containsChildOfType(ASTVariableInitializer.class)) {

			// reports once for each enclosing method

			List met_decl = node.getParentsOfType(ASTMethodDeclaration.class);
			// A declaration nested two methods deep, as in an anonymous class method, gives two
			// violations.
			Iterator it = met_decl.iterator();
			while (it.hasNext()) {
				SimpleNode method = (SimpleNode) it.next();
				addViolation(data,node);
			}
		
 
			// reports once for each enclosing initializer block
			List block_decl =node.getParentsOfType(ASTInitializer.class);
			Iterator blockIt = block_decl.iterator();
			while(blockIt.hasNext()){
				SimpleNode method = (SimpleNode) blockIt.next();
				addViolation(data, node);
			}
						
		}
		return super.visit(node, data);
	}
}
