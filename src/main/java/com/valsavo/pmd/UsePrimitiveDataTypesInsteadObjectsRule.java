/*
 * Reports instance fields whose declared type is a wrapper such as Integer or java.lang.Double.
 * Each field declaration is checked on its own, static fields are skipped, and the violation is
 * placed on the field declaration.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTVariableDeclaratorId;

/**
	 * Class for Classes that mandates that when we declare globalvariable and
	 * that variable is storing primitive data, we must use primitive data types.
	 */
	
	public class UsePrimitiveDataTypesInsteadObjectsRule extends AbstractJavaRule {
		
		@SuppressWarnings("unchecked")
		@Override
		public Object visit(ASTFieldDeclaration node, Object data) {
			List locdecls = new ArrayList();
			
			// A null getType() skips the field; isPrimitive() on the returned Class excludes int,
			// double and the other primitives before any name test.
			if (node.getType()!=null && !node.getType().isPrimitive()  && !node.isStatic()){
				locdecls = node.findChildrenOfType(ASTVariableDeclaratorId.class);
				// An empty declarator list leaves the field unreported.
				if(locdecls.size()>0){	
					Iterator it = locdecls.iterator();
					while (it.hasNext()) {
						ASTVariableDeclaratorId vdecl = (ASTVariableDeclaratorId) it
								.next();
						// The comparison ignores case and accepts the eight wrapper names, either
						// simple or prefixed with java.lang, so "integer" also matches.
						if (vdecl != null && vdecl.getTypeNode() != null
								&& vdecl.getTypeNode().getTypeImage() != null	&& (vdecl.getTypeNode()
										.getTypeImage().equalsIgnoreCase(
												"java.lang.Integer")
										||						vdecl.getTypeNode()
										.getTypeImage().equalsIgnoreCase(
												"java.lang.Float")
												|| vdecl.getTypeNode()
										.getTypeImage().equalsIgnoreCase(
												"java.lang.Character")
												
									|| vdecl.getTypeNode()
										.getTypeImage().equalsIgnoreCase(
												"java.lang.Double")
									|| vdecl.getTypeNode()
										.getTypeImage().equalsIgnoreCase(
												"java.lang.Long")
									|| vdecl.getTypeNode()
										.getTypeImage().equalsIgnoreCase(
												"java.lang.Boolean")
									|| vdecl.getTypeNode()
										.getTypeImage().equalsIgnoreCase(
												"java.lang.Byte")
									|| vdecl.getTypeNode()
										.getTypeImage().equalsIgnoreCase(
												"java.lang.Short")
									|| vdecl.getTypeNode()
										.getTypeImage().equalsIgnoreCase(
												"Integer")
									|| vdecl.getTypeNode()
										.getTypeImage().equalsIgnoreCase(
												"Float")
												|| vdecl.getTypeNode()
										.getTypeImage().equalsIgnoreCase(
												"Character")
												
									|| vdecl.getTypeNode()
										.getTypeImage().equalsIgnoreCase(
												"Double")
									|| vdecl.getTypeNode()
										.getTypeImage().equalsIgnoreCase(
												"Long")
									|| vdecl.getTypeNode()
										.getTypeImage().equalsIgnoreCase(
												"Boolean")
									|| vdecl.getTypeNode()
										.getTypeImage().equalsIgnoreCase(
												"Byte")
									|| vdecl.getTypeNode()
										.getTypeImage().equalsIgnoreCase(
												"Short")
										)) {
							// One violation per matching declarator, all on the same node:
							// "private Integer a, b;" reports the declaration twice.
							addViolation(data, node);
						}
					}
				}
	
			}
			return super.visit(node, data);
		}
	}
